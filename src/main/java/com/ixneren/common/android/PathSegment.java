/*
 * Holds one path command letter and its numbers, sized by command: two for M and L, six for C,
 * three for O and four for Q. Any other letter, such as Z, leaves values null.
 */
package com.ixneren.common.android;

final class PathSegment {
  char type;
  float values[];

  PathSegment(char type) {
    this.type = type;
    switch (type) {
      case 'M':
      case 'L':
        values = new float[2];
        break;
      case 'C':
        values = new float[6];
        break;
      case 'O':
        values = new float[3];
        break;
      case 'Q':
        values = new float[4];
        break;
    }
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();

    sb.append(type);

    if (values != null) {
      for (float v : values) {
        sb.append(' ');
        // Whole numbers print without a decimal part, so 2.0 prints as 2.
        if (v == (int) v) {
          sb.append((int) v);
        } else {
          sb.append(v);
        }
      }
    }

    return sb.toString();
  }
}
