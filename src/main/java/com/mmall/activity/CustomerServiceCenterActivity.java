/*
 * Shows a customer-service screen with a back button and two service rows, and keeps itself in
 * ActivityRegistry from onCreate to onDestroy. All three views send clicks to onClick: back
 * finishes the screen, and the Malaysia row opens a confirm dialog. That dialog's positive button
 * goes to CallHotlineClickListener and its negative button to DialogDismissClickListener.
 */
package com.mmall.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mmall.R;

import unnamed.ActivityRegistry;
import unnamed.CallHotlineClickListener;
import unnamed.DialogDismissClickListener;

public class CustomerServiceCenterActivity extends Activity implements View.OnClickListener {
    
    private LinearLayout backLayout;
    private RelativeLayout malaysiaServiceLayout,chinaServiceLayout;
    /**
     * Holds this activity as the context for the AlertDialog builder in onClick.
     */
    private Activity activity;
    @Override
    protected void onCreate(Bundle arg0){
        super.onCreate(arg0);
        setContentView(R.layout.activity_customer_service_center);
        ActivityRegistry.getInstance();
		ActivityRegistry.addActivity(this);
		activity=this;
        backLayout = (LinearLayout) findViewById(R.id.customer_service_back);
        malaysiaServiceLayout = (RelativeLayout) findViewById(R.id.Malaysia_service_layout);
        chinaServiceLayout = (RelativeLayout) findViewById(R.id.China_service_layout);
        
        malaysiaServiceLayout.setOnClickListener(this);
        chinaServiceLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }
    
    @Override
	protected void onDestroy() {
		ActivityRegistry.getInstance();
		ActivityRegistry.removeActivity(this);
		super.onDestroy();
	}

	@Override
    public void onClick(View v) {
        // The China row is registered with this listener but matches no case, so clicking it does
        // nothing.
        switch (v.getId()) {
            case R.id.customer_service_back:
                finish();
                break;
            case R.id.Malaysia_service_layout:
            	AlertDialog.Builder builder = new AlertDialog.Builder(activity); 
            	builder.setTitle(R.string.prompt_title);         	
            	builder.setMessage(R.string.prompt_message);        	
            	// Both dialog listeners receive this activity; the dialog is built fresh on each
            	// click of the Malaysia row.
            	builder.setPositiveButton(R.string.prompt_true, new CallHotlineClickListener(this));
            	builder.setNegativeButton(R.string.prompt_cancel, new DialogDismissClickListener(this));        	
            	builder.create().show();     	
                break;
        }
    }
    
}
