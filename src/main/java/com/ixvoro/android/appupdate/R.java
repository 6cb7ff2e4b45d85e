package com.ixvoro.android.appupdate;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int auto_paths = 2131951616;

        private xml() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755083;

        private string() {
        }
    }
}
