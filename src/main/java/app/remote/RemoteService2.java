/*
 * Defines the service side of the same binder channel, under the "IRemoteService" descriptor
 * string: code 1 is connect and code 2 is registerCallback. RemoteServiceStub turns transactions
 * into calls on a local implementation, and RemoteServiceProxy packs calls for a binder in another
 * process. asInterface chooses between them the same way RemoteCallbackStub does. A callback
 * travels as its binder and is rebuilt on the receiving side with RemoteCallbackStub.asInterface,
 * so the service calls back through a RemoteCallbackProxy when the client runs in another process.
 */
package app.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteService2 extends IInterface {

    void registerCallback(RemoteCallback callback) throws RemoteException;
    void connect()throws RemoteException;

    abstract class RemoteServiceStub extends Binder implements RemoteService2 {
        public RemoteServiceStub() {
            this.attachInterface(this,"com.velrator.liveparent.logic.aidl.IRemoteService");
        }

        public static RemoteService2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.velrator.liveparent.logic.aidl.IRemoteService");
                // Returns null for a null binder, the local implementation within the same
                // process, and otherwise a proxy.
                return (iin != null && iin instanceof RemoteService2) ? (RemoteService2)iin : new RemoteServiceProxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        // 按事务代码分发到本地实现
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code){
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.velrator.liveparent.logic.aidl.IRemoteService");
                    return true;
                }
                case 2:{
                    data.enforceInterface("com.velrator.liveparent.logic.aidl.IRemoteService");
                    // A null binder becomes a null callback here, because asInterface returns null
                    // for it, and registerCallback receives that null unchanged.
                    this.registerCallback(RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();         // 正常无异常
                    return true;
                }
                case 1:{
                    data.enforceInterface("com.velrator.liveparent.logic.aidl.IRemoteService");
                    this.connect();
                    reply.writeNoException();         // 正常无异常
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
        private static class RemoteServiceProxy implements RemoteService2 {
            public IBinder remote;

            public RemoteServiceProxy(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public void registerCallback(RemoteCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.velrator.liveparent.logic.aidl.IRemoteService");
                    // A null callback is sent as a null binder; otherwise its asBinder goes over,
                    // which for a callback proxy is the original remote binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    return;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void connect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velrator.liveparent.logic.aidl.IRemoteService");
                    // Only the interface token is sent with code 1; the call blocks until the
                    // service's connect returns, and readException rethrows any failure it
                    // reported.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

    }
}
