package S2;

import R2.k_2;

import android.database.sqlite.SQLiteStatement;

import org.jetbrains.annotations.NotNull;

/**
 * SQLite数据库语句包装器
 * 提供对SQLite语句操作的封装，继承自g_2并实现k_2接口
 * 主要用于执行插入操作和更新/删除操作
 */
public final class h_2 extends g_2 implements k_2 {

    // SQLite语句对象引用
    private final SQLiteStatement statement;

    /**
     * 构造函数
     *
     * @param delegate Android SQLite语句对象
     */
    public h_2(@NotNull SQLiteStatement delegate) {
        super(delegate);  // 调用父类构造函数
        // Keeps the same statement that g_2 receives, so Z and y can call it directly.
        this.statement = delegate;
    }

    /**
     * 执行插入操作并返回新插入记录的行ID
     *
     * @return 新插入记录的行ID
     */
    @Override
    public long Z() {
        // Android returns -1 instead of a row ID when the insert fails.
        return this.statement.executeInsert();
    }

    /**
     * 执行更新或删除操作并返回受影响的行数
     *
     * @return 受影响的行数
     */
    @Override
    public int y() {
        return this.statement.executeUpdateDelete();
    }
}
