package unnamed;

import android.util.Log;

import com.zalritor.sqlite.DBSingle;
import com.mmall.sqlite.bean.Currency;

import java.util.List;

public class CurrencyConverter
{
    public CurrencyConverter()
    {
    }

    public static double convertPrice(double d, String s, String s1)
    {
        double d1 = d;
        String s2 = s;
        String s3 = s1;
        double d2;
        if(s2 == null || s2.length() <= 0)
        {
            d2 = 0.0D;
            return d2;
        }
        if(s3 == null || s3.length() <= 0)
        {
            d2 = 0.0D;
            return d2;
        }
        Log.w(TAG, (new StringBuilder()).append("parsePrice():srcPrice:").append(d1).append(",srcCurrencyName:").append(s2).append(",destCurrencyName:").append(s3).toString());
        if(!s2.equalsIgnoreCase(s3))
        {
            float f = getRateByCurrencyName(s2);
            float f1 = getRateByCurrencyName(s3);
            if(f < 0.0F || f1 < 0.0F)
                return 0.0D;
            double d3 = (d1 * (double)f1) / (double)f;
            Log.w(TAG, (new StringBuilder()).append("parsePrice():srcPrice:").append(d1).append(",srcRate:").append(f).append(",destRate:").append(f1).append(",destPrice:").append(d3).toString());
            Log.w(TAG, (new StringBuilder()).append("parsePrice():destPrice:").append(d3).toString());
            d2 = d3;
        } else
        {
            d2 = d;
        }
        return d2;
    }

    public static double convertPriceToDefault(double d, String s)
    {
        String s2 = AppPreferences.getPreferences().getString("Key_Currency", "");
        return convertPrice(d, s, s2);
    }

    // returns -1 when the currency is unknown
    private static float getRateByCurrencyName(String s)
    {
        float f;
        if(s == null || s.length() <= 0)
            f = -1F;
        else
        {
            Log.w(TAG, (new StringBuilder()).append("getRateFromCurrencyName():currencyName:").append(s).toString());
            String s2 = String.format("name = '%s'", new Object[] {
                s.toUpperCase().replace("'", "''")
            });
            List list1 = DBSingle.getInstance().query(Currency.class, s2);
            if(list1 != null && list1.size() > 0)
            {
                Currency currency = (Currency)list1.get(0);
                if(currency != null)
                {
                    float f1 = currency.rate;
                    Log.w(TAG, (new StringBuilder()).append("getRateFromCurrencyName():rate:").append(f1).toString());
                    f = f1;
                    return f;
                }
            }
            f = -1F;
        }
        return f;
    }

    private static final String TAG = CurrencyConverter.class.getSimpleName();

}
