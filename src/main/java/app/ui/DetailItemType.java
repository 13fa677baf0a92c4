package app.ui;

/** The kinds of a contact's numbers: the phone types of the contacts provider, and SIP addresses. */
public enum DetailItemType {
    HOME, MOBILE, WORK, FAX_WORK, FAX_HOME, PAGER, OTHER, CALLBACK, CAR, MAIN, ISDN, OTHER_FAX, RADIO,
    TELEX, TTY_TDD, WORK_MOBILE, WORK_PAGER, ASSISTANT, MMS, CUSTOM, SIP_HOME, SIP_OTHER, SIP_CUSTOM
}
