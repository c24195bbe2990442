package mivaza;

import com.bralerix.effect.Particle;

import java.util.Random;

/**
 * Sets some particle fields, taking randomness only from the given source.
 */
public interface Initializer {

    /**
     * 初始化粒子时，运用初始化器
     *
     * @param particle 需要初始化的粒子
     * @param src      随机源
     */
    void apply(Particle particle, Random src);
}
