package com.valrivel.app.push.bean;

/**
 * A push frame as the server sends it: {"type":"notify","value":{"msg_id":..,"msg_type":..}}.
 */
public class MessageBean {

    private Value value;

    public Value getValue() {
        return value;
    }

    public static class Value {
        private String msg_type;

        public String getMsg_type() {
            return msg_type;
        }
    }
}
