/*
 * Asks the user to confirm a device. setDevice stores it, and the select button dismisses the
 * dialog and passes that stored device to DeviceSelectListener, while the close icon only
 * dismisses. initView, run from onCreate, inflates dialog_device_select, sizes the window from two
 * dimension resources and wires both buttons.
 */
package com.branenex.client.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinetor.SPAXDevice;
import com.branenex.client.R;

public class DeviceSelectDialog extends Dialog {

    private DeviceSelectListener listener;
    /**
     * Read at click time, so setDevice may be called after showing. If it is never set, the
     * listener receives null.
     */
    private SPAXDevice device;
    private TextView selectButton;
    private ImageView closeButton;
    private Context context;

    public DeviceSelectDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void initView() {


        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View root = layoutInflater.inflate(R.layout.dialog_device_select, null);

        selectButton = root.findViewById(R.id.message_confirm);
        closeButton = root.findViewById(R.id.close);
        setContentView(root);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Both dimensions are truncated to whole pixels.
        int width = (int) context.getResources().getDimension(R.dimen.dimen_60dp);
        int height = (int) context.getResources().getDimension(R.dimen.dimen_90dp);
        lp.width = width; // 宽度
        lp.height = height; // 高度
        dialogWindow.setAttributes(lp);

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying, so the listener runs with this dialog already
                // closing.
                dismiss();
                listener.onDeviceSelected(device);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }

    public void setListener(DeviceSelectListener listener) {
        this.listener = listener;
    }

    public void setDevice(SPAXDevice device) {
        this.device = device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }


    /**
     * Has a single callback, which only the select button invokes, passing the stored device.
     */
    public interface DeviceSelectListener{
        void  onDeviceSelected(SPAXDevice device);
    }


}
