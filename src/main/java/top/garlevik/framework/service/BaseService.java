package top.garlevik.framework.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * Service服务的基类功能实现
 */
public interface BaseService<T> {

    /**
     * 添加
     *
     * @param bean
     * @return
     */
    Boolean insert(T bean);

    /**
     * 添加并返回 key
     *
     * @param bean
     * @return
     */
    Object insertReKey(T bean);

    /**
     * 添加并返回 key
     *
     * @param bean
     * @param keyProperties
     * @return
     */
    Object insertReKey(T bean, String keyProperties);

    /**
     * 批量添加（自己分批次添加）
     *
     * <p>请确保多条SQL语句的总字符长度不要超过数据库max_allowed_packet配置项的值</p>
     *
     * @param batchCollection
     * @return
     */
    Integer batchInsert(Collection<T> batchCollection);

    /**
     * 批量添加
     *
     * <p>
     * 自己指定每批次的数，请确保一条SQL语句的总字符长度不要超过你的 batchSize 值
     * </p>
     *
     * @param batchCollection 集合数据
     * @param batchSize 每一批次的大小
     * @return
     */
    Integer batchInsert(Collection<T> batchCollection, Integer batchSize);

    /**
     * 根据id更新
     *
     * @param bean
     * @return
     */
    Boolean update(T bean);

    /**
     * 批量更新（自己分批次更新）
     *
     * <p>请确保多条SQL语句的总字符长度不要超过数据库max_allowed_packet配置项的值</p>
     *
     * @param batchCollection
     * @return
     */
    Integer batchUpdate(Collection<T> batchCollection);

    /**
     * 批量更新
     *
     * <p>
     * 自己指定每批次的数，请确保一条SQL语句的总字符长度不要超过你的 batchSize 值
     * </p>
     *
     * @param batchCollection
     * @param batchSize
     * @return
     */
    Integer batchUpdate(Collection<T> batchCollection, Integer batchSize);

    /**
     * 根据id删除
     *
     * @param id
     * @return
     */
    Boolean deleteById(Serializable id);

    /**
     * 批量删除（自己分批次删除）
     *
     * @param idList
     * @return
     */
    Integer batchDeleteByIds(Collection<? extends Serializable> idList);

    /**
     * 根据columns批量删除
     *
     * @param bean
     * @param columns 值为JSON数组的格式，表示bean中使用哪些字段查询，例如 [a, b]
     * @return
     */
    Integer batchDeleteByColumns(T bean, String columns);

    /**
     * 根据id查询
     *
     * @param id
     * @return
     */
    T getById(Serializable id);

    /**
     * 根据id查询 + 返回字段配置
     *
     * @param id
     * @param columns 值为JSON数组的格式，表示选取哪些字段返回，例如 [a, b]
     * @return
     */
    T getById(Serializable id, String columns);

    /**
     * 根据id查询 + 返回字段配置
     *
     * @param id
     * @param columns 值为JSON数组的格式，表示选取哪些字段返回，例如 [a, b]
     * @param orderBy 值为JSON对象的格式，表示连接用orderBy查询属性，例如 { "a": "asc", "b": "desc"}
     * @return
     */
    T getById(Serializable id, String columns, String orderBy);

    /**
     * 查询全部的数据，不包含软删除的
     *
     * @return
     */
    List<T> getByColumns();

    /**
     * 查询全部的数据，不包含软删除的（查询配置）
     *
     * @param columns 值为JSON数组的格式，表示选取哪些字段返回，例如 [a, b]
     * @return
     */
    List<T> getByColumns(String columns);

    /**
     * 查询列表
     *
     * @param columns 值为JSON数组的格式，表示选取哪些字段返回，例如 [a, b]
     * @param bean
     * @param orderBy 值为JSON对象的格式，表示连接用orderBy查询属性，例如 { "a": "asc", "b": "desc"}
     * @return
     */
    List<T> getByColumns(String columns, T bean, String orderBy);

    /**
     * 根据条件返回列表的长度
     *
     * @param bean
     * @return
     */
    Integer getCount(T bean);

    /**
     * 根据条件返回列表的长度
     *
     * @param wrapper
     * @return
     */
    Integer getCount(QueryWrapper<T> wrapper);

    /**
     * 分页查询
     *
     * <p>假如 T 和 F 不是同个数据类型（不是父子类的情况），那么就必须指定返回的数据类型 F</p>
     *
     * @param tPage   分页对象
     * @param wrapper QueryWrapper类型参数
     * @param tClass  返回的类型
     * @param <F>
     * @return
     */
    <F> IPage<F> listByPage(IPage<T> tPage, QueryWrapper<T> wrapper, Class<F> tClass);

    /**
     * 条件查询列表
     *
     * <p>假如 T 和 F 不是同个数据类型（不是父子类的情况），那么就必须指定返回的数据类型 F</p>
     *
     * @param wrapper
     * @param tClass
     * @param <F>
     * @return
     */
    <F> List<F> listByCondition(QueryWrapper<T> wrapper, Class<F> tClass);

}
