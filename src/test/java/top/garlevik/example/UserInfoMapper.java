package top.garlevik.example;

import org.apache.ibatis.annotations.Mapper;

import top.garlevik.framework.mapper.BasicMapper;

/**
 * 示例 Mapper
 */
@Mapper
public interface UserInfoMapper extends BasicMapper<UserInfo> {
}
