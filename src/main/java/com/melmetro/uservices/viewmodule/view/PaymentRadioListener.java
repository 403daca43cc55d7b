/*
 * Maps the checked payment radio button to an EventBus message: radio_1, radio_2 and radio_3 each
 * post CODE_2019041501 with their payment label (full payment, deposit, unpaid); any other id
 * posts nothing.
 */
package com.melmetro.uservices.viewmodule.view;

import android.widget.RadioGroup;

import com.melmetro.uservices.R;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

class PaymentRadioListener implements RadioGroup.OnCheckedChangeListener {

    final BFMChoosePaymentRadioView paymentRadioView;

    PaymentRadioListener(BFMChoosePaymentRadioView paymentRadioView) {
        this.paymentRadioView = paymentRadioView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.radio_1:
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019041501,"全款"));
                // Full payment alone is followed by a second, payload-free CODE_2019041503
                // message, posted after the label message.
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019041503));
                break;
            case R.id.radio_2:
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019041501,"定金"));
                break;
            case R.id.radio_3:
                EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019041501,"未付款"));
                break;
            default:
                break;
        }
    }
}
