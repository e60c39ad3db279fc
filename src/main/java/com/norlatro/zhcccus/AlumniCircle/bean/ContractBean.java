package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * Result of schoolmate/contract. No given code calls getContract or reads a member.
 */
public class ContractBean {
}
