/*
 * Connects an IDlcView to a DlcModel. Each public method forwards to the model with an anonymous
 * callback that drops the result once the view is finishing and otherwise calls the matching
 * success or error method on the view. For activation and barrier search, the server returns the
 * barrier number encrypted. The callback Base64-decodes the status, splits ciphertext from IV,
 * decrypts with AES/CBC using the first 16 characters of the game key, and parses the plaintext as
 * an int. setGameInfo must come first, because the model's game id and key drive both signing and
 * decryption.
 */
package dlc.api;

import android.util.Base64;

import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.presenter.AbstractPresenter;

import dlc.bean.InitConfig;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 表示层
 */
public final class DlcPresenter extends AbstractPresenter implements IDlcPresenter {

    public DlcPresenter(IDlcView view) {
        super(view);
    }

    @Override
    public IBaseModel initModel() {
        // Returns a new DlcModel bound to this presenter, which is what the casts of model to
        // IDlcModel in the methods below rely on.
        return new DlcModel(this);
    }

    /**
     * 激活游戏
     * @param barrier 关卡
     * @param code 兑换码
     */
    public void activate(int barrier, String code) {
        ((IDlcModel) model).activate(barrier, code, new OnRequestListener() {
            @Override
            public void loadFailure(int code, String message) {
                // Once the view is finishing, failures are dropped so no callback reaches a
                // closing screen.
                if (((IDlcView)view).isFinishing()) return;
                ((IDlcView)view).onActivateError(code, message);
            }
            @Override
            public void loadSuccess(Object object) {
                BaseBean bean = (StatusBean) object;
                if (((IDlcView) view).isFinishing()) return;
                try {
                    String key = ((IDlcModel)model).getKey();
                    String status = ((StatusData) bean.getData()).status;
                    // 对关卡解密
                    byte[] buffer = Base64.decode(status, Base64.DEFAULT);
                    // 密钥
                    key = key.substring(0,16);
                    // key.substring throws if the key has fewer than 16 characters; that, like bad
                    // Base64 or a short buffer, lands in the catch and is reported as error 1001.
                    byte[] iv = new byte[16];
                    // the last 16 bytes are the IV, the byte before them is skipped
                    byte[] src = new byte[buffer.length-16-1];
                    // Example: a 49-byte buffer gives a 32-byte src from indices 0 to 31, skips
                    // index 32 and takes the IV from indices 33 to 48; a buffer under 17 bytes
                    // makes the src size negative and throws.
                    for (int i=0; i < buffer.length-16-1; i++) {
                        src[i] = buffer[i];
                    }
                    int n = 0;
                    while (n < 16) {
                        iv[n] = buffer[buffer.length-16-1+1+n];
                        n++;
                    }
                    // 解密
                    Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
                    SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
                    IvParameterSpec iv1 = new IvParameterSpec(iv);
                    cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv1);
                    byte[] plain = cipher.doFinal(src);
                    status = new String(plain,"UTF-8");
                    // trim strips spaces and control characters, including zero bytes, left around
                    // the number in the last block; a non-numeric plaintext makes parseInt throw,
                    // which becomes error 1001.
                    int position = Integer.parseInt(status.trim());
                    ((IDlcView) view).onActivateSuccess(position);
                } catch (Exception e) {
                    // 1001 is the code this presenter uses for any failure while decoding,
                    // decrypting or parsing the status.
                    e.printStackTrace();
                    ((IDlcView) view).onActivateError(1001, e.getMessage());
                }
            }
        });
    }

    /**
     * 兑换码激活初始化游戏
     */
    public void requestInit() {
        ((IDlcModel)model).requestInit(new OnRequestListener() {
            @Override
            public void loadFailure(int code, String message) {
                if (((IDlcView)view).isFinishing()) return;
                ((IDlcView) view).onInitError(code, message);
            }
            @Override
            public void loadSuccess(Object object) {
                BaseBean bean = (InitConfigBean) object;
                if (((IDlcView) view).isFinishing()) return;
                ((IDlcView) view).onInitSuccess((InitConfig) bean.getData());
            }
        });
    }

    /**
     * 根据关卡购买激活码
     * @param barrier 关卡
     * @param price 价格
     */
    public void createOrder(final int barrier, String orderId, String price) {
        ((IDlcModel)model).createOrder(barrier, price, new OnRequestListener() {
            @Override
            public void loadFailure(int code, String message) {
                if (((IDlcView)view).isFinishing()) return;
                ((IDlcView) view).onOrderError(code, message);
            }
            @Override
            public void loadSuccess(Object object) {
                // orderId is never sent to the model; it is only passed back to the view together
                // with barrier when the order result arrives.
                BaseBean bean = (OrderResponseBean) object;
                if (((IDlcView) view).isFinishing()) return;
                ((IDlcView) view).onOrderCreated(barrier, orderId, (OrderData) bean.getData());
            }
        });
    }

    /**
     * 根据关卡查询对应的订单，是否已支付
     * @param barrier 关卡
     */
    public void searchBarrier(int barrier) {
        ((IDlcModel)model).searchBarrier(barrier, new OnRequestListener() {
            @Override
            public void loadFailure(int code, String message) {
                if (((IDlcView)view).isFinishing()) return;
                ((IDlcView) view).onSearchError(code, message);
            }
            @Override
            public void loadSuccess(Object object) {
                BaseBean bean = (StatusBean) object;
                if (((IDlcView) view).isFinishing()) return;
                try {
                    // Decodes the status exactly as activate does: ciphertext before the skipped
                    // byte, IV in the last 16 bytes, key cut to 16 characters; any failure goes to
                    // onSearchError with 1001.
                    String key = ((IDlcModel)model).getKey();
                    String status = ((StatusData) bean.getData()).status;
                    // 对关卡解密
                    byte[] buffer = Base64.decode(status, Base64.DEFAULT);
                    // 密钥
                    key = key.substring(0,16);
                    byte[] iv = new byte[16];
                    // the last 16 bytes are the IV, the byte before them is skipped
                    byte[] src = new byte[buffer.length-16-1];
                    for (int i=0; i < buffer.length-16-1; i++) {
                        src[i] = buffer[i];
                    }
                    int n = 0;
                    while (n < 16) {
                        iv[n] = buffer[buffer.length-16-1+1+n];
                        n++;
                    }
                    // 解密
                    Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
                    SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
                    IvParameterSpec iv1 = new IvParameterSpec(iv);
                    cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv1);
                    byte[] plain = cipher.doFinal(src);
                    status = new String(plain,"UTF-8");
                    int position = Integer.parseInt(status.trim());
                    ((IDlcView) view).onSearchSuccess(position);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((IDlcView) view).onSearchError(1001, e.getMessage());
                }
            }
        });
    }

    /**
     * 初始化游戏
     * @param gameId 游戏ID
     * @param key 游戏秘钥
     */
    public void setGameInfo(String gameId, String key) {
        ((IDlcModel)model).setGameInfo(gameId, key);
    }
}
