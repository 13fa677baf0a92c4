package app.ui;

/** Matches a contact's mobile number, the one its list keeps first. */
final class PrimaryNumberMatcher implements Matcher2 {

    @Override
    public final boolean matches(Object item) {
        return item != null && ((ContactNumber) item).type == DetailItemType.MOBILE;
    }
}
