package app.oaid;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * 厂商特定的 OAID Binder 接口读取策略
 */
public interface OaidBinderReader {
    /**
     * 通过 Binder 服务读取 OAID
     *
     * @param service Binder 服务引用
     * @return OAID 字符串
     * @throws RemoteException 远程调用异常
     */
    String readOaid(IBinder service) throws RemoteException;
}
