/*
 * Stand-in for the Facebook SDK's callback manager (a sign-in service that is not served here).
 * The stand-in login opens no Facebook screen, so no activity result is ever one of its own.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
