package app.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The student's money wallet as the wallet screen shows it, in yuan: the balance, its frozen part
 * (not withdrawable yet) and its recharged part. Handed to the withdraw screen as "wallet_detail".
 */
public class AccountInfo2 implements Parcelable {

    public double balance;
    public double frozenBalance;
    public double rechargeBalance;

    public AccountInfo2(double balance, double frozenBalance, double rechargeBalance) {
        this.balance = balance;
        this.frozenBalance = frozenBalance;
        this.rechargeBalance = rechargeBalance;
    }

    protected AccountInfo2(Parcel in) {
        balance = in.readDouble();
        frozenBalance = in.readDouble();
        rechargeBalance = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(balance);
        dest.writeDouble(frozenBalance);
        dest.writeDouble(rechargeBalance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountInfo2> CREATOR = new Creator<AccountInfo2>() {
        @Override
        public AccountInfo2 createFromParcel(Parcel in) {
            return new AccountInfo2(in);
        }

        @Override
        public AccountInfo2[] newArray(int size) {
            return new AccountInfo2[size];
        }
    };
}
