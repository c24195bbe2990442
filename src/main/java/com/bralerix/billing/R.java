package com.bralerix.billing;

public final class R {

    private R() {
    }


}
