package com.drarilin.driver.utils;

/**
 * 文件服务. FragmentHome keeps a field of this type; no member of it is used.
 */
public class FileService {
}
