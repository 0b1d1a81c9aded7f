/*
 * Empty base type that each event parameter class here extends.
 */
package org.zaltador.collect.info;

public class ParamsInfo {

}
