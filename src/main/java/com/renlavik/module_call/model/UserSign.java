package com.renlavik.module_call.model;

/**
 * Plain holder for a signature string, an integer SDK app id and a secret key. All three are read
 * and written through getters and setters with no checks.
 */
public class UserSign {

    String sig;

    int sdkappid;

    String secretkey;

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public int getSdkappid() {
        return sdkappid;
    }

    public void setSdkappid(int sdkappid) {
        this.sdkappid = sdkappid;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }
}
