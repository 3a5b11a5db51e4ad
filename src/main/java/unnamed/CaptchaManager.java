/*
 * Makes a new random four-character code each time a bitmap is requested, draws it over a light
 * background with noise lines, and keeps it for getCaptchaCode. The code checked is therefore
 * always the one in the latest bitmap from this instance. The shared instance is created on first
 * use.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * The local captcha of the find-password screen: each bitmap shows a new random code; the code is handed
 * out lower-cased, as the screen lower-cases what is typed.
 */
public class CaptchaManager
{
    /**
     * 54 characters; 0, 1 and the letters i, l and o in either case are left out.
     */
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";

    private static final int WIDTH = 120, HEIGHT = 48, LENGTH = 4;

    private static CaptchaManager instance;

    private final Random random = new Random();

    /**
     * Null until the first bitmap is made, so getCaptchaCode returns null before then.
     */
    private String code;

    public static CaptchaManager getInstance()
    {
        if (instance == null)
        {
            instance = new CaptchaManager();
        }
        return instance;
    }

    public Bitmap getCaptchaBitmap()
    {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < LENGTH; i++)
        {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = builder.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(235, 235, 235));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(30);
        paint.setFakeBoldText(true);
        for (int i = 0; i < LENGTH; i++)
        {
            paint.setColor(Color.rgb(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            // Characters sit 26 pixels apart starting at x = 12 (12, 38, 64, 90), on a baseline
            // from 30 to 37, each in a dark colour with every channel below 120.
            canvas.drawText(code.substring(i, i + 1), 12 + i * 26, 34 + random.nextInt(8) - 4, paint);
        }
        for (int i = 0; i < 3; i++)
        {
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCaptchaCode()
    {
        return code == null ? null : code.toLowerCase();
    }
}
