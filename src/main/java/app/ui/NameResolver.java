package app.ui;

/** The name under which the phone's contacts know a number or SIP address. */
public final class NameResolver {

    private NameResolver() {
    }

    /** The contact's display name, or the number itself when no contact has it. */
    public static String resolveName(String number, ContactLoader contacts) {
        ContactEntry entry = contacts.getEntry(number);
        return entry != null ? entry.getDisplayName() : number;
    }
}
