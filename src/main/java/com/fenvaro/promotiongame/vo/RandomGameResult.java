/*
 * Gson model for a random-games response, made of a head with a status code and message and a data
 * array of Game entries.
 */
package com.fenvaro.promotiongame.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RandomGameResult {

    @SerializedName("head")
    private Head mHead;

    /**
     * Stays null when the JSON has no data key, because Gson leaves absent fields unset.
     */
    @SerializedName("data")
    private List<Game> mGameList;

    public RandomGameResult() {
    }

    public List<Game> getGameList() {
        return mGameList;
    }

    public Head getHead() {
        return mHead;
    }

    public void setGameList(List<Game> gameList) {
        mGameList = gameList;
    }

    public void setHead(Head head) {
        mHead = head;
    }

    /**
     * Status block of the response; the code and message are kept as Gson supplies them, with no
     * checks here.
     */
    public static class Head {

        @SerializedName("code")
        private int mCode;

        @SerializedName("msg")
        private String mMsg;

        public Head(int code, String msg) {
            mCode = code;
            mMsg = msg;
        }

        public int getCode() {
            return mCode;
        }

        public String getMsg() {
            return mMsg;
        }

        public void setCode(int code) {
            mCode = code;
        }

        public void setMsg(String msg) {
            mMsg = msg;
        }
    }
}
