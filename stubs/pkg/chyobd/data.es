OBD-II (China) stand-in package data (es)
