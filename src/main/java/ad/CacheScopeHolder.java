/*
 * Lazily creates and hands out one shared CacheCoroutineScope that runs on the main immediate
 * dispatcher.
 */
package ad;

import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public abstract class CacheScopeHolder {

    /**
     * 使用AtomicReference存储协程作用域，实现原子性操作
     */
    private static AtomicReference<CacheCoroutineScope> scopeRef = new AtomicReference<>();

    /**
     * 获取全局共享的协程作用域
     * 使用单例模式和CAS操作确保线程安全
     */
    public static final CoroutineScope getScope() {
        // 在循环中尝试获取或创建scope
        while (true) {
            // 1. 先尝试获取现有scope
            CoroutineScope existing = scopeRef.get();
            if (existing != null) {
                return existing;
            }

            // 2. 创建新scope
            CacheCoroutineScope newScope = new CacheCoroutineScope(
                    Dispatchers.getMain().getImmediate()
            );
            // 3. 原子性更新引用 (Compare-And-Set)
            if (scopeRef.compareAndSet(null, newScope)) {
                // If another thread set the reference first, this scope is dropped unused and the
                // next pass returns the other thread's scope, so all callers share one instance.
                return newScope;
            }
            // CAS失败时，循环重试
        }
    }

}
