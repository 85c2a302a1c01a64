/*
 * Defines a binder interface for the callback channel named by the "IRemoteCallback" descriptor
 * string, laid out like an AIDL interface. The receiving side extends RemoteCallbackStub, whose
 * onTransact turns each transaction code into a call on the local methods. The sending side gets a
 * RemoteCallbackProxy from asInterface, which writes the arguments into a Parcel and calls
 * transact with the matching code. Codes and argument order must match on both sides, because
 * Parcel values are read back strictly in the order they were written.
 */
package app.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface {
    void onEventReceived(String s1,String s2,String s3)throws RemoteException;
    void onEventDetailed(String s1,String s2,String s3,String s4,double d1,double d2,float d3)throws RemoteException;
    void onStateChanged(String s);

    String getSessionId();

    abstract class RemoteCallbackStub extends Binder implements RemoteCallback {
        /**
         * attachInterface records this object under the descriptor, so queryLocalInterface in
         * asInterface hands it back directly to callers in the same process instead of wrapping it
         * in a proxy.
         */
        public RemoteCallbackStub() {
            this.attachInterface(this, "com.velrator.liveparent.logic.aidl.IRemoteCallback");
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process,
         * and otherwise a new proxy that marshals each call across processes.
         */
        public static RemoteCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.velrator.liveparent.logic.aidl.IRemoteCallback");
                return (iin != null && iin instanceof RemoteCallback) ? (RemoteCallback)iin : new RemoteCallbackProxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        // 按事务代码分发到本地实现
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes map as 1 onEventDetailed, 2 onStateChanged, 3 getSessionId and 4
            // onEventReceived; INTERFACE_TRANSACTION answers with the descriptor, and any other
            // code goes to Binder.onTransact. enforceInterface throws if the parcel's leading
            // token is not this descriptor.
            switch (code){
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.velrator.liveparent.logic.aidl.IRemoteCallback");
                    return true;
                }
                case 2:{
                    data.enforceInterface("com.velrator.liveparent.logic.aidl.IRemoteCallback");
                    this.onStateChanged(data.readString());
                    reply.writeNoException();         // 正常无异常
                    return true;
                }
                case 3:{
                    data.enforceInterface("com.velrator.liveparent.logic.aidl.IRemoteCallback");
                    String result = this.getSessionId();
                    // writeNoException must come before the id, because the caller reads the reply
                    // with readException first and then readString.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 4:{
                    data.enforceInterface("com.velrator.liveparent.logic.aidl.IRemoteCallback");
                    this.onEventReceived(data.readString(),data.readString(),data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 1:{
                    data.enforceInterface("com.velrator.liveparent.logic.aidl.IRemoteCallback");
                    // Four strings, two doubles and a float are read in exactly the order the
                    // proxy's onEventDetailed writes them.
                    this.onEventDetailed(data.readString(),data.readString(),data.readString(),data.readString(),data.readDouble(),data.readDouble(),data.readFloat());
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class RemoteCallbackProxy implements RemoteCallback {
            public IBinder remote;

            public RemoteCallbackProxy(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public void onEventReceived(String s1, String s2, String s3) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws. Flag 0 makes the call wait for the reply, and
                // readException rethrows an exception reported by the remote side.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velrator.liveparent.logic.aidl.IRemoteCallback");
                    _data.writeString(s1);
                    _data.writeString(s2);
                    _data.writeString(s3);
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onEventDetailed(String s1, String s2, String s3, String s4, double d1, double d2, float d3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velrator.liveparent.logic.aidl.IRemoteCallback");
                    _data.writeString(s1);
                    _data.writeString(s2);
                    _data.writeString(s3);
                    _data.writeString(s4);
                    _data.writeDouble(d1);
                    _data.writeDouble(d2);
                    _data.writeFloat(d3);
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            // 代理端不转发此调用
            @Override
            public void onStateChanged(String s) {
                // Through this proxy, codes 2 and 3 are never sent, so calling these methods on an
                // asInterface result for another process fails locally.
                throw new UnsupportedOperationException();
            }

            // 代理端不转发此调用
            @Override
            public String getSessionId() {
                throw new UnsupportedOperationException();
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder rather than the proxy, so passing this
                // callback on, as registerCallback does, sends the original binder.
                return this.remote;
            }
        }

    }
}
