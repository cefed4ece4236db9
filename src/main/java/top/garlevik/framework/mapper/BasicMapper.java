/*
 * Adds to the MyBatis-Plus mapper a single batchInsert whose SQL text comes from
 * BaseProvider.batchInsert; the three @Param names are the keys of the parameter map that the
 * provider reads.
 */
package top.garlevik.framework.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.Collection;

import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Param;

import top.garlevik.framework.provider.BaseProvider;

/**
 * Mapper的基类，在 BaseMapper 之上加入 BaseProvider 的批量添加
 */
public interface BasicMapper<T> extends BaseMapper<T> {

    @InsertProvider(type = BaseProvider.class, method = "batchInsert")
    int batchInsert(@Param("collection") Collection<T> collection, @Param("batchSize") Integer batchSize, @Param("clazz") Class<?> clazz);

}
