/*
 * Declares an empty package-private final class with no members.
 */
package com.cyleno.mediation.logic;

final class Placeholder {

}
