/*
 * Converts a price from one currency to another by looking up each currency's rate in a local
 * database table and scaling the price by the ratio of the two rates. convertPriceToDefault reads
 * the user's chosen currency from preferences and passes it to convertPrice. convertPrice calls
 * getRateByCurrencyName once for each side. A missing name or an unknown rate gives 0.0 rather
 * than an exception.
 */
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

    public static double convertPrice(double price, String srcCurrency, String destCurrency)
    {
        double destPrice;
        // A null or empty currency name on either side returns 0.0 at once, before any logging or
        // database lookup.
        if(srcCurrency == null || srcCurrency.length() <= 0)
        {
            destPrice = 0.0D;
            return destPrice;
        }
        if(destCurrency == null || destCurrency.length() <= 0)
        {
            destPrice = 0.0D;
            return destPrice;
        }
        Log.w(TAG, (new StringBuilder()).append("parsePrice():srcPrice:").append(price).append(",srcCurrencyName:").append(srcCurrency).append(",destCurrencyName:").append(destCurrency).toString());
        // Names that differ only in letter case count as the same currency, so the price is
        // returned unchanged and no database query runs.
        if(!srcCurrency.equalsIgnoreCase(destCurrency))
        {
            float srcRate = getRateByCurrencyName(srcCurrency);
            float destRate = getRateByCurrencyName(destCurrency);
            // getRateByCurrencyName signals an unknown currency with -1, so a negative rate on
            // either side turns the whole conversion into 0.0.
            if(srcRate < 0.0F || destRate < 0.0F)
                return 0.0D;
            // Both rates are measured against a common base, so dividing by the source rate and
            // multiplying by the destination rate converts the price; for example, price 10 with
            // srcRate 2 and destRate 6 gives 10 * 6 / 2 = 30.
            destPrice = (price * destRate) / srcRate;
            Log.w(TAG, (new StringBuilder()).append("parsePrice():srcPrice:").append(price).append(",srcRate:").append(srcRate).append(",destRate:").append(destRate).append(",destPrice:").append(destPrice).toString());
            Log.w(TAG, (new StringBuilder()).append("parsePrice():destPrice:").append(destPrice).toString());
        } else
        {
            destPrice = price;
        }
        return destPrice;
    }

    public static double convertPriceToDefault(double price, String currency)
    {
        // If the preference was never set, the value is "", which convertPrice turns into 0.0.
        String defaultCurrency = AppPreferences.getPreferences().getString("Key_Currency", "");
        return convertPrice(price, currency, defaultCurrency);
    }

    // returns -1 when the currency is unknown
    private static float getRateByCurrencyName(String currencyName)
    {
        float rate;
        if(currencyName == null || currencyName.length() <= 0)
            rate = -1F;
        else
        {
            Log.w(TAG, (new StringBuilder()).append("getRateFromCurrencyName():currencyName:").append(currencyName).toString());
            // The name is upper-cased and each single quote is doubled, so the value stays one SQL
            // string literal inside the where clause.
            String where = String.format("name = '%s'", new Object[] {
                currencyName.toUpperCase().replace("'", "''")
            });
            List currencies = DBSingle.getInstance().query(Currency.class, where);
            // Only the first matching row is used. A null result, an empty result or a null row
            // falls through to -1.
            if(currencies != null && currencies.size() > 0)
            {
                Currency currency = (Currency)currencies.get(0);
                if(currency != null)
                {
                    rate = currency.rate;
                    Log.w(TAG, (new StringBuilder()).append("getRateFromCurrencyName():rate:").append(rate).toString());
                    return rate;
                }
            }
            rate = -1F;
        }
        return rate;
    }

    private static final String TAG = CurrencyConverter.class.getSimpleName();

}
