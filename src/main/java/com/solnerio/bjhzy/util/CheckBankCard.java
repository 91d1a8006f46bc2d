/*
 * Validates 15- to 19-character bank card numbers with the Luhn check: a check digit is computed
 * from all but the last character and compared with the last one.
 */
package com.solnerio.bjhzy.util;

public class CheckBankCard {
    /**
     * 校验银行卡卡号
     * @return
     */
    public static boolean checkBankCard(String bankCard) {
        boolean flag = false;
        if (bankCard.length() < 15 || bankCard.length() > 19) {
            return false;
        }
        // A prefix that is not all digits yields 'N', which fails the check; bankCard itself must
        // not be null.
        char bit = getBankCardCheckCode(bankCard.substring(0, bankCard.length() - 1));
        if (bit == 'N') {
            return false;
        }
        if (bankCard.charAt(bankCard.length() - 1) == bit) {
            flag = true;
        }
        return flag;
    }
    /**
     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     * @param nonCheckCodeCard
     * @return
     */
    public static char getBankCardCheckCode(String nonCheckCodeCard){
        if(nonCheckCodeCard == null || nonCheckCodeCard.trim().length() == 0
                || !nonCheckCodeCard.matches("\\d+")) {
            //如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeCard.trim().toCharArray();
        int luhmSum = 0;
        for(int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if(j % 2 == 0) {
                k *= 2;
                // Every second digit from the right is doubled and its digits are summed, so 7
                // gives 14, then 1 + 4 = 5. For prefix 7992739871 the sum is 67, so the check
                // digit is 10 - 7 = 3.
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        return (luhmSum % 10 == 0) ? '0' : (char)((10 - luhmSum % 10) + '0');
    }

}
