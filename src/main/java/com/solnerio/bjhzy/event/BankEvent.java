/*
 * Carries an account balance bean, which the getter returns as given, null included.
 */
package com.solnerio.bjhzy.event;

import com.solnerio.bjhzy.bean.AccountBalanceBean;

public class BankEvent {

    private AccountBalanceBean balance;

    public BankEvent(AccountBalanceBean balance) {
        this.balance = balance;
    }

    public AccountBalanceBean getBalance() {
        return balance;
    }
}
