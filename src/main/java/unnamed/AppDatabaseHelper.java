/*
 * Opens the app's SQLite database through SQLiteOpenHelper at schema version 1, and on first
 * creation builds one table per bean class by handing each class to DBTable.create.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zalritor.sqlite.DBTable;
import com.mmall.sqlite.bean.AcountInfo;
import com.mmall.sqlite.bean.Currency;
import com.mmall.sqlite.bean.MyAddress;
import com.mmall.sqlite.bean.ShoppingCart;

public class AppDatabaseHelper extends SQLiteOpenHelper
{

    public AppDatabaseHelper(Context context)
    {
        super(context, "mmall.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqlitedatabase)
    {
        // SQLiteOpenHelper calls onCreate only when the database file does not exist yet, so the
        // four tables below are created once and later opens skip this step.
        Log.e(TAG, "onCreate...");
        DBTable.create(sqlitedatabase, ShoppingCart.class);
        DBTable.create(sqlitedatabase, AcountInfo.class);
        DBTable.create(sqlitedatabase, MyAddress.class);
        DBTable.create(sqlitedatabase, Currency.class);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j)
    {
    }

    private static final String TAG = AppDatabaseHelper.class.getSimpleName();

}
