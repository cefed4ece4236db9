/*
 * Generic CRUD service that a subclass binds to a BasicMapper and an entity type, as
 * UserInfoService does. The entity class is resolved once from the subclass's type arguments and
 * used for MyBatis-Plus table metadata and for the provider-built batch insert. The batch methods
 * split their input through inGroups and sum the affected-row counts. Column lists and sort specs
 * arrive as loose strings: fields extracts their words, and wrapper builds a QueryWrapper from the
 * columns, the sort spec and an optional example bean. copy maps entities to other bean types for
 * paged and listed results.
 */
package top.garlevik.framework.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.ToIntFunction;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import org.apache.ibatis.reflection.SystemMetaObject;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;

import top.garlevik.framework.mapper.BasicMapper;
import top.garlevik.framework.service.BaseService;
import top.garlevik.framework.util.StringUtil;

/**
 * BaseService 的实现，通过调用方的 BasicMapper 操作数据库
 */
public class BaseServiceImpl<M extends BasicMapper<T>, T> implements BaseService<T> {

    /**
     * This is the default slice size for batch calls that name none.
     */
    private static final int BATCH_SIZE = 1000;

    /**
     * Picks word:word pairs out of an order string, allowing optional quotes and spaces around the
     * colon. For example, {"age": "desc"} gives group 1 = age and group 2 = desc.
     */
    private static final Pattern ORDER_BY = Pattern.compile("(\\w+)\"?\\s*:\\s*\"?(\\w+)");

    @Autowired
    protected M baseMapper;

    /**
     * This resolves BaseServiceImpl's type arguments against the runtime class, and index 1 is T.
     * It needs a subclass that fixes both arguments, such as UserInfoService.
     */
    private final Class<T> entityClass = (Class<T>) GenericTypeResolver.resolveTypeArguments(getClass(), BaseServiceImpl.class)[1];

    @Override
    public Boolean insert(T bean) {
        return baseMapper.insert(bean) > 0;
    }

    @Override
    public Object insertReKey(T bean) {
        // The key property comes from MyBatis-Plus table metadata for the entity, for example id
        // for UserInfo.
        return insertReKey(bean, TableInfoHelper.getTableInfo(entityClass).getKeyProperty());
    }

    @Override
    public Object insertReKey(T bean, String keyProperties) {
        // The row count is ignored. After the insert, MyBatis-Plus has written the generated key
        // back into the bean, so reading the named property afterwards returns it. Any property
        // works: the test reads age and gets 7.
        baseMapper.insert(bean);
        return SystemMetaObject.forObject(bean).getValue(keyProperties);
    }

    @Override
    public Integer batchInsert(Collection<T> batchCollection) {
        return batchInsert(batchCollection, BATCH_SIZE);
    }

    @Override
    public Integer batchInsert(Collection<T> batchCollection, Integer batchSize) {
        // Each slice goes to the provider-built multi-row insert, together with the entity class.
        // Empty input makes no call and returns 0.
        return inGroups(batchCollection, batchSize, group -> baseMapper.batchInsert(group, batchSize, entityClass));
    }

    @Override
    public Boolean update(T bean) {
        return baseMapper.updateById(bean) > 0;
    }

    @Override
    public Integer batchUpdate(Collection<T> batchCollection) {
        return batchUpdate(batchCollection, BATCH_SIZE);
    }

    @Override
    public Integer batchUpdate(Collection<T> batchCollection, Integer batchSize) {
        // Each entity gets its own updateById, and grouping only shapes the loop. The sum is the
        // number of rows updated.
        return inGroups(batchCollection, batchSize, group -> group.stream().mapToInt(baseMapper::updateById).sum());
    }

    @Override
    public Boolean deleteById(Serializable id) {
        return baseMapper.deleteById(id) > 0;
    }

    @Override
    public Integer batchDeleteByIds(Collection<? extends Serializable> idList) {
        // Ids are deleted in slices of BATCH_SIZE (1000) per deleteByIds call.
        return inGroups(idList, BATCH_SIZE, baseMapper::deleteByIds);
    }

    @Override
    public Integer batchDeleteByColumns(T bean, String columns) {
        QueryWrapper<T> wrapper = new QueryWrapper<>();
        // Each listed field becomes an equality on its underscore column, using the bean's value
        // for that property. For example, "[userName, age]" with ann/1 gives user_name = 'ann' AND
        // age = 1. A columns string with no word adds no condition, so nothing narrows the delete.
        fields(columns).forEach(field -> wrapper.eq(StringUtil.camelHumpToUnderline(field), SystemMetaObject.forObject(bean).getValue(field)));
        return baseMapper.delete(wrapper);
    }

    @Override
    public T getById(Serializable id) {
        return baseMapper.selectById(id);
    }

    @Override
    public T getById(Serializable id, String columns) {
        return getById(id, columns, null);
    }

    @Override
    public T getById(Serializable id, String columns, String orderBy) {
        // The key column comes from table metadata, and the optional column list and ordering come
        // from wrapper. selectOne expects at most one matching row.
        return baseMapper.selectOne(wrapper(columns, null, orderBy).eq(TableInfoHelper.getTableInfo(entityClass).getKeyColumn(), id));
    }

    @Override
    public List<T> getByColumns() {
        return getByColumns(null);
    }

    @Override
    public List<T> getByColumns(String columns) {
        return getByColumns(columns, null, null);
    }

    @Override
    public List<T> getByColumns(String columns, T bean, String orderBy) {
        return baseMapper.selectList(wrapper(columns, bean, orderBy));
    }

    @Override
    public Integer getCount(T bean) {
        // QueryWrapper(bean) turns the bean's non-null properties into equality conditions, so new
        // UserInfo() counts every row.
        return getCount(new QueryWrapper<>(bean));
    }

    @Override
    public Integer getCount(QueryWrapper<T> wrapper) {
        // selectCount returns a Long, which is narrowed to int here.
        return baseMapper.selectCount(wrapper).intValue();
    }

    @Override
    public <F> IPage<F> listByPage(IPage<T> tPage, QueryWrapper<T> wrapper, Class<F> tClass) {
        // Paging and the total rely on the pagination interceptor registered in MybatisPlusConfig.
        // Each record is then copied into a new F.
        return baseMapper.selectPage(tPage, wrapper).convert(t -> copy(t, tClass));
    }

    @Override
    public <F> List<F> listByCondition(QueryWrapper<T> wrapper, Class<F> tClass) {
        return baseMapper.selectList(wrapper).stream().map(t -> copy(t, tClass)).toList();
    }

    private <E> int inGroups(Collection<E> collection, int batchSize, ToIntFunction<List<E>> action) {
        // Copying into an ArrayList makes any Collection indexable for subList, and the slices are
        // views of this copy.
        List<E> list = new ArrayList<>(collection);
        int rows = 0;
        // Example: 5 items with batchSize 2 give the slices [0,2), [2,4) and [4,5). batchSize must
        // be above zero for i to advance.
        for (int i = 0; i < list.size(); i += batchSize) {
            rows += action.applyAsInt(list.subList(i, Math.min(i + batchSize, list.size())));
        }
        return rows;
    }

    private QueryWrapper<T> wrapper(String columns, T bean, String orderBy) {
        QueryWrapper<T> wrapper = new QueryWrapper<>(bean);
        if (columns != null) {
            // Only the listed columns are selected, so the other properties come back null, as the
            // test sees for age.
            wrapper.select(fields(columns).stream().map(StringUtil::camelHumpToUnderline).toArray(String[]::new));
        }
        if (orderBy != null) {
            // Each pair adds one ORDER BY term, in the order written. Only "asc", in any case,
            // sorts ascending, and any other direction word sorts descending.
            ORDER_BY.matcher(orderBy).results().forEach(order -> wrapper.orderBy(true, "asc".equalsIgnoreCase(order.group(2)), StringUtil.camelHumpToUnderline(order.group(1))));
        }
        return wrapper;
    }

    private static List<String> fields(String columns) {
        // Every run of word characters counts, so brackets, quotes and commas are ignored:
        // ["userName"] and [userName, age] both work.
        return Pattern.compile("\\w+").matcher(columns).results().map(MatchResult::group).toList();
    }

    private static <F> F copy(Object source, Class<F> tClass) {
        // instantiateClass needs F to have a no-arg constructor. copyProperties fills matching
        // readable and writable properties, and the others keep their defaults.
        F target = BeanUtils.instantiateClass(tClass);
        BeanUtils.copyProperties(source, target);
        return target;
    }

}
