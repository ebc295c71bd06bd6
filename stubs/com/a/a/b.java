package com.a.a;

/**
 * Stand-in for an unnamed outside type that the app only injects (DialogMembersInjector's
 * thirdParty); nothing calls a member of it.
 */
public class b {
}
