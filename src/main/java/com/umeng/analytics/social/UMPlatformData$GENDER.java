/*
 * Enumerates two genders, each holding a numeric code that its own toString prints with a label,
 * so MALE gives "Male:0" and FEMALE gives "Female:1".
 */
package com.umeng.analytics.social;

import java.util.Locale;

public enum UMPlatformData$GENDER
{
    MALE(0)
    {
        @Override
        public String toString()
        {
            // Locale.US keeps the digits ASCII whatever the device's default locale.
            return String.format(Locale.US, "Male:%d", a);
        }
    },
    FEMALE(1)
    {
        @Override
        public String toString()
        {
            return String.format(Locale.US, "Female:%d", a);
        }
    };

    // numeric gender code
    public int a;

    private UMPlatformData$GENDER(int a)
    {
        this.a = a;
    }

}
