/*
 * Static file helpers for the downloader: persisting a Bundle in private storage, moving, renaming
 * and sharing downloaded files, and turning a Storage Access Framework tree URI into a filesystem
 * path. saveBundle and readBundle pair up through the same file name in the app's files directory,
 * and readBundle consumes that file. getPathFromTreeUri resolves the volume half of the tree
 * document id with findStorageVolumePath and appends the rest.
 */
package mobi.melvevo.downloadvideoplus.util;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Comparator;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.app.ActivityTracker;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.model.FileActionMessage;
import mobi.melvevo.downloadvideoplus.model.ItemDownload;

public final class FileUtils {

    // Sort by name comparator
    public static Comparator<File> fileNameComparator = new Comparator<File>() {

        @Override
        public int compare(File file1, File file2) {
            // Case-insensitive because both names are lowercased, so "b.mp4" sorts after "A.mp4";
            // lowercasing uses the default locale.
            return file1.getName().toLowerCase().compareTo(file2.getName().toLowerCase());
        }
    };

    // save bundle to file
    public static void saveBundle(final Application application, final Bundle bundle,
            final String fileName) {
        // To a background thread
        BrowserApp.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                // Runs on the shared executor so marshalling and disk I/O stay off the caller's
                // thread; an existing file of the same name is overwritten.
                File file = new File(application.getFilesDir(), fileName);
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // The raw parcel bytes are written as they are; readBundle reverses this with
                    // unmarshall.
                    Parcel parcel = Parcel.obtain();
                    parcel.writeBundle(bundle);
                    byte[] bytes = parcel.marshall();
                    out.write(bytes);
                    out.flush();
                    parcel.recycle();
                } catch (IOException e) {
                    Log.e("", "Unable to write bundle to storage");
                } finally {
                    IOUtils.closeQuietly(out);
                }
            }
        });
    }

    /**
     * Removes a file written by saveBundle; a missing file is ignored.
     */
    public static void deleteFile(final Application application, final String fileName) {
        File file = new File(application.getFilesDir(), fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    public static Bundle readBundle(final Application application, final String fileName) {
        Bundle savedBundle = null;
        File file = new File(application.getFilesDir(), fileName);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            Parcel parcel = Parcel.obtain();
            // Sizes the buffer from the file channel and reads the whole file in a single call.
            int size = (int) fis.getChannel().size();
            byte[] bytes = new byte[size];
            fis.read(bytes, 0, bytes.length);
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end of the data, so it must be reset to 0
            // before readBundle or nothing would be read.
            parcel.setDataPosition(0);
            Bundle bundle = parcel.readBundle(ClassLoader
                    .getSystemClassLoader());
            bundle.putAll(bundle);
            parcel.recycle();
            savedBundle = bundle;
        } catch (FileNotFoundException e) {
            ActivityTracker.logError("");
        } catch (IOException e) {
            ActivityTracker.logError("", e);
        } finally {
            // The file is deleted whether or not reading succeeded, so a saved bundle can be read
            // back only once; a missing file or an I/O error yields null.
            file.delete();
            IOUtils.closeQuietly(fis);
        }
        return savedBundle;
    }

    /**
     * Read data from inputstream
     *
     * @param inputStream
     * @param encoding UTF-8, etc..
     * @return
     * @throws IOException
     */
    public static String readStream(InputStream inputStream, String encoding) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(inputStream, encoding));
        StringBuilder responseString = new StringBuilder();
        String s;
        // readLine strips line terminators and nothing is added back, so "a\nb" comes back as
        // "ab".
        while ((s = bufferedReader.readLine()) != null) {
            responseString.append(s);
        }
        return responseString.toString();
    }

    public static boolean moveFile(String origin, String dest) {
        try {
            File fOrigin = new File(origin);
            File fDest = new File(dest);
            // renameTo can fail, for example across mount points; the fallback then copies the
            // bytes in 1 KB chunks and removes the source.
            boolean isRenamed = fOrigin.renameTo(fDest);
            // File is not renamed. Copy to new file.
            if (!isRenamed) {
                // Any existing destination is removed first so the copy writes a fresh file.
                if (fDest.exists()) {
                    fDest.delete();
                }
                try (InputStream in = new FileInputStream(origin);
                     OutputStream out = new FileOutputStream(dest)) {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    out.flush();
                }
                // Delete file
                File originFile = new File(origin);
                originFile.delete();
            }
            // True after a rename or a completed copy; any exception in the copy path returns
            // false instead.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String findStorageVolumePath(Context context, String volumeId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return null;
        try {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            // The volume list and the StorageVolume getters are called by reflection; any failure
            // there, like an API level below 21, yields null.
            Class<?> storageVolumeClass = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            Method getUuid = storageVolumeClass.getMethod("getUuid");
            Method getPath = storageVolumeClass.getMethod("getPath");
            Method isPrimary = storageVolumeClass.getMethod("isPrimary");
            Object result = getVolumeList.invoke(storageManager);

            final int length = Array.getLength(result);
            // The id "primary" matches the primary volume, and any other id is compared with each
            // volume's UUID; the first match returns that volume's mount path.
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String uuid = (String) getUuid.invoke(storageVolumeElement);
                Boolean primary = (Boolean) isPrimary.invoke(storageVolumeElement);

                // primary volume?
                if (primary && "primary".equals(volumeId))
                    return (String) getPath.invoke(storageVolumeElement);

                // other volumes?
                if (uuid != null && uuid.equals(volumeId))
                    return (String) getPath.invoke(storageVolumeElement);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static String getTreeVolumeId(Uri treeUri) {
        // Tree document ids look like "volume:relative/path"; the part before the first colon is
        // the volume id, such as "primary" or a UUID.
        String[] split = DocumentsContract.getTreeDocumentId(treeUri).split(":");
        if (split.length > 0) {
            return split[0];
        }
        return null;
    }

    public static String getPathFromTreeUri(Context context, Uri treeUri) {
        if (treeUri == null)
            return null;
        String volumePath = findStorageVolumePath(context, getTreeVolumeId(treeUri));
        if (volumePath == null)
            return null;
        // The trailing separator is trimmed so the join below never produces a double slash.
        if (volumePath.endsWith(File.separator))
            volumePath = volumePath.substring(0, volumePath.length() - 1);

        // For the id "primary:Download/Videos" on a primary volume at /storage/emulated/0,
        // documentPath is "Download/Videos" and the result is
        // "/storage/emulated/0/Download/Videos"; for "primary:" split drops the empty tail, so
        // documentPath becomes "/", then "", and the volume path alone is returned.
        String[] split = DocumentsContract.getTreeDocumentId(treeUri).split(":");
        String documentPath;
        if (split.length >= 2 && split[1] != null)
            documentPath = split[1];
        else
            documentPath = File.separator;
        if (documentPath.endsWith(File.separator))
            documentPath = documentPath.substring(0, documentPath.length() - 1);

        if (documentPath != null && documentPath.length() > 0) {
            if (documentPath.startsWith(File.separator))
                return volumePath + documentPath;
            else
                return volumePath + File.separator + documentPath;
        } else {
            return volumePath;
        }
    }

    public static String formatFileSize(long size) {
        if (size < 1000)
            return size + "";
        String suffix = "";
        double dSize = size;
        int i = (int) (Math.log(dSize) / Math.log(1000));
        suffix += "";
        String format = "";
        char prefix = suffix.charAt(i - 1);
        String result = String.format(format, dSize / Math.pow(1000, i), "" + prefix);
        return result;
    }

    public static void shareFile(Context context, ItemDownload itemDownload) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("video/*");
        // The authority must match a FileProvider declared in the manifest under that name; the
        // read-grant flag lets the chosen app open the content URI.
        Uri contentUri = FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".fileprovider",
                new File(itemDownload.getPath()));
        share.putExtra(Intent.EXTRA_STREAM, contentUri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Share Video File"));
    }

    public static FileActionMessage renameFile(Context context, String newPath, String newName) {
        String badWord = "";
        boolean isValidName = true;
        for (int i = 0; i < 9; i++) {
            if (newName.contains(String.valueOf(badWord.charAt(i)))) {
                isValidName = false;
                break;
            }
        }
        if (!isValidName || StringUtils.isNullOrEmpty(newName)) {
            return new FileActionMessage(false,
                    context.getString(R.string.message_rename_failed_to) + " \"" + newName + "\" ");
        }

        // newPath is the current file; the new name is applied inside its parent directory, so the
        // file stays in the same folder.
        File f = new File(newPath);
        if (!f.exists()) {
            return new FileActionMessage(false, context.getString(R.string.message_file_not_exist));
        }
        try {
            // Refuses to overwrite an existing file that already has the target name.
            File dest = new File(f.getParent(), newName);
            // File exist
            if (dest.exists()) {
                return new FileActionMessage(false, context.getString(R.string.message_file_exist));
            }
            boolean isRename = f.renameTo(dest);
            if (isRename) {
                FileActionMessage message = new FileActionMessage(true,
                        context.getString(R.string.message_rename_success));
                // On success the new absolute path is carried back in the message data so callers
                // can update their records.
                message.setData(dest.getAbsolutePath());
                return message;
            } else {
                return new FileActionMessage(false,
                        context.getString(R.string.message_rename_failed_to) + " \"" + newName + "\" ");

            }
        } catch (Exception e) {
            return new FileActionMessage(false,
                    context.getString(R.string.message_rename_failed_to) + " \"" + newName + "\" ");
        }
    }
}
