// Replacement for the unserved codec.Base64Decoder: decodes Base64 text by handing on to android.util.Base64.
package codec;

import android.util.Base64;

public class Base64Decoder {

    public byte[] decode(String s) {
        return Base64.decode(s, Base64.DEFAULT);
    }
}
