-- The database and user that the tests (and a first try of the manager) use.
CREATE DATABASE IF NOT EXISTS dayzdb_test;
CREATE USER IF NOT EXISTS 'dayzdb'@'localhost' IDENTIFIED BY 'dayzdb';
CREATE USER IF NOT EXISTS 'dayzdb'@'127.0.0.1' IDENTIFIED BY 'dayzdb';
GRANT ALL ON dayzdb_test.* TO 'dayzdb'@'localhost';
GRANT ALL ON dayzdb_test.* TO 'dayzdb'@'127.0.0.1';
