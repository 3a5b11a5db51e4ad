/*
 * Exposes one preferences object, obtained from SharePresORM.getInstance for this subclass.
 */
package unnamed;

import com.zalritor.share.SharePresORM;

public class AppPreferences extends SharePresORM
{
    public static SharePresORM getPreferences()
    {
        return getInstance(AppPreferences.class);
    }
}
