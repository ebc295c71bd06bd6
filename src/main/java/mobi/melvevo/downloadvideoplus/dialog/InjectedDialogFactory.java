/*
 * Supplies InjectableDialog instances for the dependency graph. Each get() builds a new dialog and
 * runs the members injector on it, so the caller receives a dialog whose fields are already
 * filled.
 */
package mobi.melvevo.downloadvideoplus.dialog;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class InjectedDialogFactory implements Factory<InjectableDialog> {
    private final MembersInjector<InjectableDialog> membersInjector;

    private InjectedDialogFactory(final MembersInjector<InjectableDialog> membersInjector){
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public final InjectableDialog get() {
        final InjectableDialog injectableDialog = new InjectableDialog();
        // Injection must finish before the dialog is returned, or it would reach callers with
        // unset fields.
        this.membersInjector.injectMembers(injectableDialog);
        return injectableDialog;
    }

    public static Factory<InjectableDialog> create(final MembersInjector<InjectableDialog> membersInjector) {
        return new InjectedDialogFactory(membersInjector);
    }
}
