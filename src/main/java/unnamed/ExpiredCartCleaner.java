/*
 * Repeatedly purges expired shopping-cart rows. Each run stamps the current time, has
 * DeleteService load and return the carts, deletes every cart that isNotExpired rejects, then
 * reposts itself on the handler.
 */
package unnamed;

import android.os.Handler;

import com.mmall.service.DeleteService;
import com.mmall.sqlite.bean.ShoppingCart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class ExpiredCartCleaner
	    implements Runnable
	{

	    @Override
	    public final void run()
	    {
	        // The current time reaches isNotExpired as text in this pattern, not as a Date.
	        DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        Date date = new Date();
	        String s = dateformat.format(date);
	        DeleteService.loadCarts(service);
	        List list = DeleteService.getCarts(service);
	        // removes every cart entry that is past its time, then runs again in a second
	        for (Object item : list)
	        {
	            ShoppingCart shoppingcart = (ShoppingCart)item;
	            if(!DeleteService.isNotExpired(shoppingcart.date, s))
	            {
	                DeleteService.deleteCart(shoppingcart._id);
	            }
	        }
	        // Nothing in this class stops the cycle, so it repeats every 1000 ms until the
	        // runnable is removed from the handler.
	        handler.postDelayed(this, 1000L);
	    }

	    public ExpiredCartCleaner(DeleteService deleteservice, Handler handler1)
	    {
	        service = deleteservice;
	        handler = handler1;
	    }

	    final DeleteService service;
	    private final Handler handler;
	}
