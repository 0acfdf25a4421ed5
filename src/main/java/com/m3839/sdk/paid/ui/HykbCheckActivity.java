/*
 * Paid-check screen that drives one StateView through four states. It shows checking while pinging
 * the check host and moves to the form when handlePingSuccess is called; the single button retries
 * the ping in the network-bad state and otherwise submits name and ID number through
 * HykbCheckPresenter. A result starts AntiController, reports success and finishes only with a
 * timestamp and code "100"; any other result or thrown error shows the refusal text and reports
 * failure to SdkState's listener.
 */
package com.m3839.sdk.paid.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.starxgame.wshdw.R;

import paid.AntiController;
import paid.CheckViewRef;
import paid.HykbCheckPresenter;
import paid.PaidResult;
import paid.PaidView;
import paid.PingHelper;
import paid.SdkState;

/**
 * The paid check screen: pings the check host, takes the player's real name and ID number, sends
 * the check and reports to SdkState's listener. Only a decoded full reply with code 100 passes;
 * every other reply and every error is a failure.
 */
public class HykbCheckActivity extends Activity implements PaidView {

    /**
     * State values read by StateView.showState and the button's click handler.
     */
    public static final int STATE_CHECKING = 0;
    public static final int STATE_FORM = 1;
    public static final int STATE_NETWORK_BAD = 2;
    public static final int STATE_REFUSED = 3;

    public StateView stateView;
    public HykbCheckPresenter presenter;
    public EditText nameInput;
    public EditText idCardInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hykb_paid_check);
        nameInput = findViewById(R.id.hykb_paid_name);
        idCardInput = findViewById(R.id.hykb_paid_id_card);
        // Built after the inputs are found, since showState toggles their visibility.
        stateView = new StateView(findViewById(R.id.hykb_paid_state), findViewById(R.id.hykb_paid_submit));
        stateView.button.setOnClickListener(v -> {
            // The one button retries the ping only while the network-bad state is shown; in any
            // other enabled state it submits.
            if (stateView.state == STATE_NETWORK_BAD) {
                pingCheckHost();
            } else {
                submitCheck();
            }
        });
        presenter = new HykbCheckPresenter(this);
        // The config request is fired without waiting on it, and the ping starts right after.
        presenter.model.requestFcmConfig();
        pingCheckHost();
    }

    private void pingCheckHost() {
        stateView.showState(STATE_CHECKING);
        PingHelper.pingCheckHost(new CheckViewRef(this));
    }

    /**
     * The check host answered: the form is shown for the player to fill in.
     */
    public static void handlePingSuccess(HykbCheckActivity activity) {
        // A ping answer that arrives after the screen began finishing is ignored.
        if (!activity.isFinishing()) {
            activity.stateView.showState(STATE_FORM);
        }
    }

    private void submitCheck() {
        stateView.showState(STATE_CHECKING);
        String gameName = getApplicationInfo().loadLabel(getPackageManager()).toString();
        // Seconds since the epoch: 1700000000123 ms gives "1700000000".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            // Both inputs are trimmed before sending, so surrounding spaces never reach the check.
            presenter.checkPaid(SdkState.getAppId(), gameName, SharedDataUtil.getUserId(),
                    nameInput.getText().toString().trim(), idCardInput.getText().toString().trim(), timestamp);
        } catch (Exception e) {
            // An exception while sending becomes failure code -1 with its message, which may be
            // null.
            handlePaidError(-1, e.getMessage());
        }
    }

    public void handlePaidResult(PaidResult result) {
        // A missing timestamp fails even with code "100"; with no message the refusal reads, for
        // example, "check refused: 201".
        if (result.timestamp == null || !"100".equals(result.code)) {
            handlePaidError(-1, TextUtils.isEmpty(result.message) ? "check refused: " + result.code : result.message);
            return;
        }
        // Anti control starts before the listener hears of success and the screen closes.
        AntiController.getInstance().startAnti(this, SdkState.getAppId());
        AntiController.getInstance().startUserListener();
        SdkState.getListener().onCheckSuccess();
        finish();
    }

    public void handlePaidError(int code, String message) {
        // Stored before showState, because the refused branch displays it.
        stateView.message = message;
        stateView.showState(STATE_REFUSED);
        SdkState.getListener().onCheckFailure(code, message);
    }

    @Override
    public void showNetworkBadDialog(ErrorBean errorBean) {
        // The error details are not used; only the state changes, so the button becomes a retry.
        stateView.showState(STATE_NETWORK_BAD);
    }

    /**
     * What the screen shows: checking, the form, the network-bad text with a retry, or a refusal.
     */
    public final class StateView {
        public final TextView text;
        public final Button button;
        public int state;
        public String message;

        StateView(TextView text, Button button) {
            this.text = text;
            this.button = button;
        }

        public void showState(int state) {
            this.state = state;
            // Refused keeps the inputs visible so the player can correct them and submit again.
            boolean form = state == STATE_FORM || state == STATE_REFUSED;
            nameInput.setVisibility(form ? View.VISIBLE : View.GONE);
            idCardInput.setVisibility(form ? View.VISIBLE : View.GONE);
            // Disabled only while checking, which blocks repeat submits or pings during a request.
            button.setEnabled(state != STATE_CHECKING);
            button.setText(state == STATE_NETWORK_BAD ? "Retry" : "Submit");
            if (state == STATE_CHECKING) {
                text.setText("Checking…");
            } else if (state == STATE_NETWORK_BAD) {
                String content = CommonMananger.getInstance().getNetworkBadContent();
                String tips = CommonMananger.getInstance().getNetworkBadTips();
                // Configured content plus tips when both exist, content alone when tips are empty,
                // and a fixed text when content is empty.
                text.setText(TextUtils.isEmpty(content) ? "The network is unavailable."
                        : TextUtils.isEmpty(tips) ? content : content + "\n" + tips);
            } else if (state == STATE_REFUSED) {
                text.setText(message);
            } else {
                text.setText("Enter your real name and ID number.");
            }
        }
    }
}
