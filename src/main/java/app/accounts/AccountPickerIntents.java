package app.accounts;

import android.accounts.AccountManager;
import android.content.Intent;

/** The system account chooser for the given account types; the pick comes back as "authAccount". */
public final class AccountPickerIntents {
    public static Intent create(String[] accountTypes) {
        return AccountManager.newChooseAccountIntent(null, null, accountTypes, null, null, null, null);
    }
}
