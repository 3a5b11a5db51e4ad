/*
 * Checks an address against Android's Patterns.EMAIL_ADDRESS; null gives false, and isValid runs
 * the same test.
 */
package unnamed;

import android.util.Patterns;

public class EmailValidator
{
    public static boolean isValidEmail(String email)
    {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValid(String email)
    {
        return isValidEmail(email);
    }
}
