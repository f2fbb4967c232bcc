// Stand-in for the PassGuard secure keyboard SDK (not served here): only the members this app calls.
package cn.passguard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** A password field whose text is handed out only encrypted with the key the server gave for this session. */
public class PassGuardEdit extends EditText {

    private String mEncryptKey;

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEncryptKey(String key) {
        mEncryptKey = key;
    }

    /** AES of the typed text under the SHA-256 of the key, Base64; null without a key. */
    public String getEncryptedText() {
        if (mEncryptKey == null || mEncryptKey.isEmpty()) {
            return null;
        }
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(mEncryptKey.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] sealed = cipher.doFinal(getText().toString().getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
