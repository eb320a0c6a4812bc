/*
 * Kinds a servlet descriptor can be classified as; NONE is the unset default.
 */
package com.ibm.rsa.sipmtk.core.descriptor.utils;

public enum ServletTypeEnum
{
   NONE,
   SIPLET,
   HTTPSERVLET,
   CONVERGEDSERVLET;
}
