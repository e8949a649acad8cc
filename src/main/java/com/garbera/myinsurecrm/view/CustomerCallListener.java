/*
 * Click handler that opens the phone dialer with a number of the customer shown in a
 * CustomerDetailsActivity.
 */
package com.garbera.myinsurecrm.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CustomerCallListener implements View.OnClickListener {

    final CustomerDetailsActivity activity;

    CustomerCallListener(CustomerDetailsActivity act){
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // The mobile number is preferred over the telephone number, and a null or empty number
        // falls through to the next one. With both missing, the tap does nothing. ACTION_DIAL only
        // fills in the dialer, so no call is placed without the user.
        if(activity.customer.getMobile() != null && !activity.customer.getMobile().isEmpty()){
            Uri uri = Uri.parse("tel:"+activity.customer.getMobile());
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            activity.startActivity(it);
        }else if(activity.customer.getTelephone() != null && !activity.customer.getTelephone().isEmpty()){
            Uri uri = Uri.parse("tel:"+activity.customer.getTelephone());
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            activity.startActivity(it);
        }
    }
}
