/*
 * Returns a random int from 10^(digit-1) to 10^digit inclusive, or 0 when digit is zero.
 */
package com.solrino.login.util;

import java.util.Random;

public class RandomUtil {

    /**
     * 随机获取位数的正整数 如获取8位的随机数
     */
    public static int randomWithDigits(int digit){
        if(digit == 0){
            return 0;
        }
        int minNum = (int)Math.pow(10, digit - 1);
        int maxNum = (int)Math.pow(10, digit);
        return new Random().nextInt(maxNum - minNum + 1) + minNum;
    }
}
