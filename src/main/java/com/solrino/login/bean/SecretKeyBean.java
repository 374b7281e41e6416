package com.solrino.login.bean;

/**
 * The per-app random key of LoginApi.getSecretKey; no code reads its fields.
 */
public class SecretKeyBean {
}
