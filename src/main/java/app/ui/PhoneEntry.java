package app.ui;

/** One phone row of a contact as the provider gives it: type code, number and label. */
final class PhoneEntry {

    final int type;
    final String number;
    final String label;

    PhoneEntry(int type, String number, String label) {
        this.type = type;
        this.number = number;
        this.label = label;
    }
}
