package top.garlevik.example;

import org.springframework.stereotype.Service;

import top.garlevik.framework.service.impl.BaseServiceImpl;

/**
 * 示例 Service
 */
@Service
public class UserInfoService extends BaseServiceImpl<UserInfoMapper, UserInfo> {
}
