package app.ui;

/** The name under which the phone's contacts know a number or SIP address. */
public final class NameResolver {

    private NameResolver() {
    }

    /** The contact's display name, or null when no contact has the number. */
    public static String resolveName(String number, ContactLoader contacts) {
        ContactEntry entry = contacts.getEntry(number);
        return entry != null ? entry.getDisplayName() : null;
    }
}
